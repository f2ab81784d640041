/*
 * Navigation callbacks that the theft-alarm presenter invokes on TheftAlarmActivity.
 */
package com.renravo.theftalarm.presentation;

import viper.Router;

interface TheftAlarmRouter extends Router{
    void navigateToHintView();

    void navigateToMainTheftAlarmMainView();

    void deactivateTheftAlarm();

    void toChooseRingtoneActivity();
}
