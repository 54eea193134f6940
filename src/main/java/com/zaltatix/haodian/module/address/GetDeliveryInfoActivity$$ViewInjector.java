/*
 * Binds the views and click handlers of GetDeliveryInfoActivity. inject finds each required view
 * in source by id and stores it in the activity's fields. It then routes clicks on the save,
 * delete and add views to the activity's single onClick, and reset clears the stored view fields
 * again.
 */
package com.zaltatix.haodian.module.address;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kyleduo.switchbutton.SwitchButton;
import com.zaltatix.haodian.R;

public class GetDeliveryInfoActivity$$ViewInjector
{
    /**
     * findRequiredView fails, with the quoted field or method description, when an id is absent
     * from source, so the layout must contain all seven ids looked up here.
     */
    public static void inject(ButterKnife.Finder finder, final GetDeliveryInfoActivity target, Object source)
    {
        View temp = finder.findRequiredView(source, R.id.state_kuaidi, "field 'stateKuaidi'");
        target.stateKuaidi = (SwitchButton)temp;
        temp = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
        target.etName = (EditText)temp;
        temp = finder.findRequiredView(source, R.id.et_tel, "field 'etTel'");
        target.etTel = (EditText)temp;
        temp = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
        target.tv_num = (TextView)temp;
        // Each of the three listeners passes the clicked view on unchanged, so onClick tells the
        // buttons apart only by view id.
        temp = finder.findRequiredView(source, R.id.save, "method 'onClick'");
        temp.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View p0)
          {
             target.onClick(p0);
          }
        });
        temp = finder.findRequiredView(source,  R.id.delete, "method 'onClick'");
        temp.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View p0)
          {
             target.onClick(p0);
          }
        });
        temp = finder.findRequiredView(source,  R.id.add, "method 'onClick'");
        temp.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View p0)
          {
             target.onClick(p0);
          }
        });
    }

    /**
     * Only the four field references are nulled; the click listeners stay attached to their views.
     */
    public static void reset(GetDeliveryInfoActivity target)
    {
        target.stateKuaidi = null;
        target.etName = null;
        target.etTel = null;
        target.tv_num = null;
    }
}
