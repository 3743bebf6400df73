/*
 * Wires MainActivity's views: the constructor looks up the toolbar, the list and the scan button
 * in the layout, and sends button clicks to OnClickScanBTN; unbind releases them. BaseActivity's
 * ButterKnife.bind creates it.
 */
package cn.fenrora.android.bluetoothprinter.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenrora.android.bluetoothprinter.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View scanButton;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // A missing view id throws here, so a layout without these views fails at bind time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLockRV = Utils.findRequiredViewAsType(source, R.id.lockRV, "field 'mLockRV'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.scanBTN, "method 'OnClickScanBTN'");
    scanButton = view;
    // Debouncing drops a click that follows another too closely, so a double tap starts one scan.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClickScanBTN(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws; BaseActivity nulls its reference after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mLockRV = null;

    scanButton.setOnClickListener(null);
    scanButton = null;
  }
}
