/*
 * Shows the linked social accounts in a list backed by ManageAccountAdapter, with a footer row
 * whose clicks go to AccountsFooterClickListener. onCreate sets its own layout, and onDestroy lets
 * the adapter refresh its cells before teardown.
 */
package com.app.vodioapp.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.app.vodioapp.ui.adapters.ManageAccountAdapter;
import com.app.vodioapp.ui.controls.TitleControl;
import com.reporting.log.Logger2;

public class ManageAccountsActivity extends BaseActivity
{
    private ManageAccountAdapter adapter;

    @Override
    protected final int getLayoutId()
    {
        return -1;
    }

    @Override
    protected final int getNoInternetId()
    {
        return 0;
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        TitleControl titlecontrol;
        ListView listview;
        View view;
        // A failure to set the layout is logged with the layout name and the screen is closed.
        try
        {
            setContentView(com.app.auto_tv.R.layout.activity_manage_accounts);
        }
        catch(Throwable throwable)
        {
            Logger2.log("R.layout.activity_manage_accounts");
            Logger2.log(throwable);
            finish();
        }
        titlecontrol = (TitleControl)findViewById(com.app.auto_tv.R.id.title);
        titlecontrol.setTitle(getString(com.app.auto_tv.R.string.manage_social_accounts));
        listview = (ListView)findViewById(com.app.auto_tv.R.id.accounts_list);
        view = getLayoutInflater().inflate(com.app.auto_tv.R.layout.control_manage_accounts_footer, null);
        // The footer is added before setAdapter, which older ListView versions require.
        listview.addFooterView(view);
        view.setOnClickListener(new AccountsFooterClickListener(this));
        adapter = new ManageAccountAdapter(this);
        listview.setAdapter(adapter);
    }

    @Override
    protected void onDestroy()
    {
        // The adapter refreshes its cells before super.onDestroy tears the screen down.
        adapter.refreshCells();
        super.onDestroy();
    }
}
