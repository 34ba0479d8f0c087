/*
 * Shows server-driven popups described by an Action and sends the user to the pages named by the
 * Action or its buttons. showAttach wraps an Action in a BaseResponse. handleAttachMessage then
 * either shows type "1" popups directly, only while the app is in the foreground, or launches
 * ShowDialogActivity with the Action as an extra. showPopupDialog picks behaviour from popup_type:
 * "1" toasts and jumps when autoJumpPage is set, "2" and "4" show one- or two-button dialogs, and
 * "3" jumps at once. PopupButtonListener maps a dialog result back to the matching button's
 * jumpui.
 */
package com.brarano.app.logic;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.request.Action;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.analytics.EventTracker;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.ShowDialogActivity;
import com.brarano.app.ui.dialog.DialogHelper;
import com.brarano.app.ui.dialog.ResultCallback;
import com.brarano.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PopupManager {

	private static PopupManager instance = new PopupManager();

	private PopupManager() {

	}

	public static PopupManager getInstance() {
		return instance;
	}


	public void showAttach(Action action){
		BaseResponse resp = new BaseResponse();
		resp.setAttach(action);
        handleAttachMessage(resp);
	}

	private void handleAttachMessage(BaseResponse resp) {
		// A null response or a null attach does nothing.
		if(resp!=null && resp.getAttach()!=null){
			Action mAttach = resp.getAttach();
			Context context = MeowApp.getAppContext();
			Intent intent = new Intent();

			// popup_type must be non-null whenever popup is present, since equals is called on it.
			if(mAttach.popup!=null && mAttach.popup.popup_type.equals("1")){
                if(PageRouter.isAppForeground()){
                    // Exceptions from showing the popup are swallowed; the activity path below is
                    // skipped either way.
                    try {
                        PopupManager.getInstance().showPopupDialog(null, context, mAttach, true);
                    }catch (Exception e){

                    }
                }
                return;
			}

			// Every other action goes through ShowDialogActivity. NEW_TASK is required because the
			// application context, not an activity, starts it.
			intent.putExtra("attach",mAttach);
			intent.setClass(context, ShowDialogActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}


	public interface DismissCallback{
		public void onDone();
	}

	public void showPopup(Context context,Action action){
		this.showPopupWithCallback(null,context,action);
	}

	public void showPopupWithCallback(PopupManager.DismissCallback callback,Context context,Action action){
		this.showPopupDialog(callback,context,action,false);
	}

	/**
	 * onDone runs in each branch that ends without a dialog, and again when action.jumpui is set,
	 * so a caller can see it twice. With a dialog it runs when a button is pressed.
	 */
	public void showPopupDialog(PopupManager.DismissCallback callback, Context context, Action action, boolean autoJumpPage) {
		if(action==null){
			if(callback!=null){
				callback.onDone();
			}
			return;
		}

		if(action.popup!=null){
			String type = action.popup.popup_type;
			String title = action.popup.title;
			String message = "";

			if(!TextUtils.isEmpty(action.popup.text)){
				// <br> tags in the server text become newlines; empty or null text leaves message
				// as "".
				String txt = action.popup.text.replaceAll("<br>","\n");
				message = txt;
			}

			String popup_ret = action.popup.popup_ret;

			// Type "1" without autoJumpPage matches none of the branches below, so only the
			// action.jumpui handling at the end applies.
			if(autoJumpPage && "1".equals(type)){
				ToastUtil.showShortToast(message);
				if(callback!=null){
					callback.onDone();
				}
				if(action.popup.jumpui!=null){
					PageRouter.navigate(action.popup.jumpui);
				}
			}

			if("2".equals(type)){
				// One button uses showTwoButtonDialog and two use createMessageDialog. Three
				// buttons show nothing and skip onDone. Any other count, including zero, calls
				// onDone at once.
				List<Action.ActionTip> buttons =  new ArrayList<>();
				if(action.popup!=null && action.popup.buttons!=null ){
					for(int m=0;m<action.popup.buttons.length;m++){
						buttons.add(action.popup.buttons[m]);
					}

					// show popup
					if(action.popup.buttons.length==1){
						DialogHelper.showTwoButtonDialog(context,new PopupButtonListener(buttons, callback), title, message,
								action.popup.icon_url,action.popup.buttons[0].text,0,false);
					}else if(action.popup.buttons.length==2){
						DialogHelper.createMessageDialog(context, new PopupButtonListener(buttons, callback),
								title, message, action.popup.buttons[0].text,action.popup.buttons[1].text,1,false);
					}else if(action.popup.buttons.length==3){
						// three buttons: no dialog is shown
					}else{
						if(callback!=null){
							callback.onDone();
						}
					}
				}else{
					if(callback!=null){
						callback.onDone();
					}
				}
			}else if("3".equals(type)){

				if(callback!=null){
					callback.onDone();
				}
				if(action.popup.jumpui!=null){
					PageRouter.navigate(action.popup.jumpui);
				}
			}else if("4".equals(type)){
				// Type "4" follows the same button-count rules but shows a list dialog built from
				// richList and icon_url.
				List<Action.ActionTip> buttons =  new ArrayList<>();
				if(action.popup!=null && action.popup.buttons!=null ){
					for(int m=0;m<action.popup.buttons.length;m++){
						buttons.add(action.popup.buttons[m]);
					}

					// show popup
					if(action.popup.buttons.length==1){
						DialogHelper.showListDialog(context,new PopupButtonListener(buttons, callback), action.popup.icon_url, message,
								action.popup.richList, action.popup.buttons[0].text,0,false);
					}else if(action.popup.buttons.length==2){
						DialogHelper.showListDialogWithCancel(context, new PopupButtonListener(buttons, callback), action.popup.icon_url, message,
								action.popup.richList, action.popup.buttons[0].text,action.popup.buttons[1].text,1,false);
					}else if(action.popup.buttons.length==3){
						// three buttons: no dialog is shown
					}else{
						if(callback!=null){
							callback.onDone();
						}
					}
				}else{
					if(callback!=null){
						callback.onDone();
					}
				}
			}
		} else {
			if(callback!=null){
				callback.onDone();
			}
		}

		// The top-level jumpui is followed after any popup handling, whatever the popup type.
		if(action.jumpui!=null){
			if(callback!=null){
				callback.onDone();
			}
			PageRouter.navigate(action.jumpui);
		}
	}

    /**
     * Keeps the buttons in the order the server sent them, so indexes 0 to 2 line up with
     * buttons[0] to buttons[2]; callback may be null.
     */
    class PopupButtonListener implements ResultCallback {

        private List<Action.ActionTip> buttons = null;
        private PopupManager.DismissCallback callback = null;

        public PopupButtonListener(List<Action.ActionTip> buttons, PopupManager.DismissCallback callback) {
            this.buttons = buttons;
            this.callback = callback;
        }

        @Override
        public void onResult(int result, int which, int msgType) {

        }

        @Override
        public void onResult(int result, int which) {
            if(callback!=null)
                callback.onDone();
            // which 0 follows the first button; page_id "upload_cover" also flags MeowApp before
            // navigating.
            if(which==0 && buttons.get(0).jumpui!=null){
                if("upload_cover".equals(buttons.get(0).jumpui.page_id)){
                    MeowApp.getInstance().setUploadCover(true);
                }
                PageRouter.navigate(buttons.get(0).jumpui);
            }else if(which==1){
                // which 1: result 0 picks the first button and anything else the second, and each
                // jump is recorded with EventTracker under the page id.
                if(result==0){
                    if(buttons.get(0).jumpui!=null){
                        PageRouter.navigate(buttons.get(0).jumpui);
                        // track
                        EventTracker.getInstance().track(MeowApp.getInstance(),"zhuboshouyitankuang_"+buttons.get(0).jumpui.page_id);
                    }
                }else{
                    if(buttons.get(1).jumpui!=null){
                        PageRouter.navigate(buttons.get(1).jumpui);
                        // track
                        EventTracker.getInstance().track(MeowApp.getInstance(),"zhuboshouyitankuang_"+buttons.get(1).jumpui.page_id);
                    }
                }
            }else if(which==2){
                // which 2: result 0, 1 or any other value picks the first, second or third button.
                if(result==0){
                    if(buttons.get(0).jumpui!=null){
                        PageRouter.navigate(buttons.get(0).jumpui);
                    }
                }else if(result==1){
                    if(buttons.get(1).jumpui!=null){
                        PageRouter.navigate(buttons.get(1).jumpui);
                    }
                }else{
                    if(buttons.get(2).jumpui!=null){
                        PageRouter.navigate(buttons.get(2).jumpui);
                    }
                }
            }
        }
    }

}
