/*
 * Shows the ui_my_diamond layout in a plain activity that opts out of event bus registration; its
 * dialog, label and active fields start as null, empty and true.
 */
package com.brarano.app.ui;

import android.app.Dialog;
import android.os.Bundle;

import com.brarano.app.R;
import com.brarano.app.ui.base.BaseActivity;

public class WndMyDiamond extends BaseActivity {
 
  private Dialog dialog = null;
  private String label = "";
  private boolean active = true;

  @Override
  protected boolean registerEventBus() {
    return false;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ui_my_diamond);
    
  }
  
  
}
