/*
 * Connects the four @BindView fields of AddressChooseActivity to their views by ID, and clears
 * them again on unbind.
 */
package com.example.weijian.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.weijian.R;

public class AddressChooseActivity_ViewBinding implements Unbinder {
  private AddressChooseActivity target;

  public AddressChooseActivity_ViewBinding(AddressChooseActivity target) {
    // Uses the window's decor view as the root in which the IDs are looked up.
    this(target, target.getWindow().getDecorView());
  }

  public AddressChooseActivity_ViewBinding(AddressChooseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has another type, and names
    // the field in its message.
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    target.lvChoose = Utils.findRequiredViewAsType(source, R.id.lv_choose, "field 'lvChoose'", ListView.class);
    target.ivAddChoseLoca = Utils.findRequiredViewAsType(source, R.id.iv_add_chose_loca, "field 'ivAddChoseLoca'", ImageView.class);
    target.ll_loca_list = Utils.findRequiredViewAsType(source, R.id.ll_loca_list, "field 'll_loca_list'", LinearLayout.class);

  }

  @Override
  public void unbind() {
    AddressChooseActivity target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSearch = null;
    target.lvChoose = null;
    target.ivAddChoseLoca = null;
    target.ll_loca_list = null;


  }
}
