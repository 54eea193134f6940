/*
 * Binds the login text view and the ll_noadd placeholder of ReceiptInfoListFragment from source by
 * id, failing if either is absent, and reset nulls both fields.
 */
package com.zaltatix.haodian.module.address;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltatix.haodian.R;

public class ReceiptInfoListFragment$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final ReceiptInfoListFragment target, Object source)
    {
        View temp = finder.findRequiredView(source, R.id.login, "field 'login'");
        target.login = (TextView)temp;
        temp = finder.findRequiredView(source, R.id.ll_noadd, "field 'll_noadd'");
        // Kept as a plain View because the fragment only toggles its visibility.
        target.ll_noadd = (View)temp;
    }

    public static void reset(ReceiptInfoListFragment target)
    {
        target.login = null;
        target.ll_noadd = null;
    }
}
