package com.renravo.action;

import com.renravo.action.data.Action;

import viper.Router;

/**
 * Screen-side navigation of the actions screen; ActionsActivity implements it.
 */
interface ActionsRouter extends Router {

    void showWorkView();

    void openEditActionDialog(Action action);

    void closeDialog();
}
