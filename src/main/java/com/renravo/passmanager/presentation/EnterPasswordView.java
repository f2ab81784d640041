/*
 * Shows password entries as single-line rows labelled by login name, and passes the tapped
 * HPassword to a listener. setupView does the wiring and must be called once the layout's children
 * exist, since it looks up the recycler and button by id.
 */
package com.renravo.passmanager.presentation;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravo.R;
import com.renravo.sdk.HPassword;

import java.util.List;

/**
 * Lists password entries in a list that the renravo button shows and hides.
 */
public class EnterPasswordView extends RelativeLayout {

    private PasswordsAdapter mAdapter;

    public EnterPasswordView(Context context) {
        this(context, null);
    }

    public EnterPasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnterPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call creates a new adapter and replaces the button's click listener. The passwords list
     * is held by reference, not copied.
     */
    public void setupView(List<HPassword> passwords, PasswordClickListener listener){

        mAdapter = new PasswordsAdapter(passwords, listener);

        RecyclerView recycler = (RecyclerView)findViewById(R.id.pass_recycler);
        recycler.setAdapter(mAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));

        findViewById(R.id.renravo_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between VISIBLE and GONE. GONE also removes the list from the layout,
                // and an INVISIBLE list becomes VISIBLE.
                recycler.setVisibility(recycler.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });

    }

    public interface PasswordClickListener{
        void onItemClick(HPassword item);
    }

    static class PasswordsAdapter extends RecyclerView.Adapter<PasswordsAdapter.PassHolder>{

        private List<HPassword> mPasswords;
        private PasswordClickListener mItemListener;

        PasswordsAdapter(List<HPassword> items, PasswordClickListener listener){
            mPasswords = items;
            mItemListener = listener;
        }

        @Override
        public int getItemCount() {
            return mPasswords.size();
        }

        @Override
        public void onBindViewHolder(final PassHolder holder, int position) {
            String str = mPasswords.get(position).getLogin().getLogin();
            // An empty login is shown as "PIN-CODE".
            str = (str.isEmpty())? "PIN-CODE" : str;
            holder.mContentTitle.setText(str);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mItemListener != null){
                        // The position is read when the click happens, not the one captured at
                        // bind time, so a moved row still maps to its current entry.
                        mItemListener.onItemClick(mPasswords.get(holder.getAdapterPosition()));
                    }
                }
            });
        }

        @Override
        public PassHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            return new PassHolder(v);
        }

        class PassHolder extends RecyclerView.ViewHolder{

            private final TextView mContentTitle;

            PassHolder(View itemView) {
                super(itemView);
                mContentTitle = (TextView) itemView.findViewById(android.R.id.text1);
                // Long logins stay on one line, cut with an ellipsis at the end, in white text.
                mContentTitle.setMaxLines(1);
                mContentTitle.setEllipsize(TextUtils.TruncateAt.END);
                mContentTitle.setTextColor(Color.WHITE);
            }
        }
    }
}
