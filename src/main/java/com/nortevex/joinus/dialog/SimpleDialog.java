/*
 * Static helpers that build centered AlertDialogs from layout resources and wire their buttons.
 * Every dialog goes through showDialog, and callers then look up child views through the dialog
 * window. The list pickers report the chosen item to a Handler as a Message that carries the
 * caller's what code and the item as obj. A single loading dialog is tracked in a static field,
 * showing a new one dismisses the old one first, and cancelLoadingHintDialog hops to the main
 * looper when called from another thread.
 */
package com.nortevex.joinus.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nortevex.joinus.R;
import com.nortevex.joinus.model.ModelArea;
import com.nortevex.joinus.model.ModelCommonIdAndTitle;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 常用弹出框：加载提示、文字提示、列表选择、拨打电话、版本更新
 */
public class SimpleDialog {

	/** 当前显示的加载提示框，取消时不需要参数 */
	private static AlertDialog loadingDialog;

	/**
	 * 显示加载提示框
	 */
	public static void showLoadingHintDialog(Activity activity) {
		// Dismissing any earlier dialog first keeps the static field pointing at the only loading
		// dialog on screen.
		cancelLoading();
		AlertDialog dlg = showDialog(activity, R.layout.dialog_loading_hint);
		// 点击对话框以外的区域时不关闭对话框
		dlg.setCanceledOnTouchOutside(false);
		loadingDialog = dlg;
	}

	/**
	 * 关闭加载提示框。可在任意线程调用（定时器线程），没有显示时不做任何事，界面已关闭时也不出错
	 */
	public static void cancelLoadingHintDialog() {
		// On the main thread the dialog closes at once. From any other thread the work is posted
		// to the main looper and runs later.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			cancelLoading();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					cancelLoading();
				}
			});
		}
	}

	private static void cancelLoading() {
		// A second cancel, or a cancel made before any show, returns here.
		if (loadingDialog == null) {
			return;
		}
		try {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		} catch (Exception e) {
			// 所属界面已销毁，窗口已不在
			e.printStackTrace();
		}
		// The field is cleared even when dismiss threw, so a dead dialog is not touched again.
		loadingDialog = null;
	}

	/**
	 * 文字提示框，一个确定按钮
	 * @param textSize 文字大小（sp）
	 */
	public static void showSimpleTextViewAndButtonDialog(Activity activity, String text, int textSize) {
		final AlertDialog dlg = showDialog(activity, R.layout.dialog_simple_hint);
		Window window = dlg.getWindow();
		TextView tvHint = (TextView) window.findViewById(R.id.tv_simple_hint);
		tvHint.setText(text);
		// With one argument, setTextSize takes the value in sp.
		tvHint.setTextSize(textSize);
		Button btnOk = (Button) window.findViewById(R.id.btn_ok);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}

	/**
	 * 列表选择框，选中后把 Message(what, 选中的条目) 发给 handler
	 */
	public static void showListViewSimpleDialog(Activity activity, final Handler handler,
			final LinkedList<ModelCommonIdAndTitle> list, final int what) {
		// Titles are taken in list order, so a row position in showSelectDialog maps straight back
		// to the same list index.
		List<String> texts = new ArrayList<String>();
		for (ModelCommonIdAndTitle model : list) {
			texts.add(model.getText());
		}
		showSelectDialog(activity, handler, list, texts, what);
	}

	/**
	 * 地区选择框，选中后把 Message(what, 选中的地区) 发给 handler；
	 * backWhat 不为 -1 时显示“返回上一级”，点击后发送 backWhat。list 为空（没有下一级）时不弹出
	 */
	public static void showListViewDialog(Activity activity, final Handler handler,
			final LinkedList<ModelArea> list, final int what, final int backWhat) {
		if (list == null) {
			return;
		}
		List<String> texts = new ArrayList<String>();
		for (ModelArea model : list) {
			texts.add(model.getText());
		}
		final AlertDialog dlg = showSelectDialog(activity, handler, list, texts, what);
		// With -1 the tv_back view is left as it is and gets no listener.
		if (backWhat != -1) {
			TextView tvBack = (TextView) dlg.getWindow().findViewById(R.id.tv_back);
			tvBack.setVisibility(View.VISIBLE);
			tvBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog closes first, then an empty message with backWhat is sent.
					dlg.dismiss();
					handler.sendEmptyMessage(backWhat);
				}
			});
		}
	}

	/**
	 * 列表框：显示 texts，选中第 position 项时把 Message(what, list.get(position)) 发给 handler 并关闭
	 */
	private static AlertDialog showSelectDialog(Activity activity, final Handler handler,
			final List<?> list, List<String> texts, final int what) {
		final AlertDialog dlg = showDialog(activity, R.layout.dialog_select_region);
		ListView lvRegion = (ListView) dlg.getWindow().findViewById(R.id.lv_region);
		lvRegion.setAdapter(new ArrayAdapter<String>(activity, R.layout.item_arrayadapter_simple,
				R.id.tv_item_arrayadapter_region, texts));
		lvRegion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// obj is the original list element, not its text, so the receiver gets the whole
				// model object.
				Message msg = handler.obtainMessage(what, list.get(position));
				handler.sendMessage(msg);
				dlg.dismiss();
			}
		});
		return dlg;
	}

	/**
	 * 显示一个内容为 layout 的居中对话框
	 */
	private static AlertDialog showDialog(Activity activity, int layout) {
		AlertDialog dlg = new AlertDialog.Builder(activity).create();
		// The dialog is shown first and its window content is then replaced by layout, so every
		// caller looks up views through getWindow() after this returns.
		dlg.show();
		Window window = dlg.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setContentView(layout);
		return dlg;
	}

	/**
	 * 拨打电话确认框，确定后打开拨号界面
	 */
	public static void showSimpleCallUpSelectDialog(final Activity activity, String message,
			final String phone, int textSize) {
		final AlertDialog dlg = showDialog(activity, R.layout.dialog_simple_call_up_hint);
		Window window = dlg.getWindow();
		TextView tvHint = (TextView) window.findViewById(R.id.tv_simple_hint);
		// The phone number goes on its own line under the message.
		tvHint.setText(message + "\n" + phone);
		tvHint.setTextSize(textSize);
		Button btnOk = (Button) window.findViewById(R.id.btn_ok);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				// ACTION_DIAL opens the dialer with the number filled in. It does not place the
				// call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
				activity.startActivity(intent);
			}
		});
		Button btnCancel = (Button) window.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}

	/**
	 * 强制更新提示框：更新则打开下载地址，两种选择都会关闭当前界面
	 */
	public static void showSimpleVersionUpdateDialog(final Activity activity, String message,
			final String url) {
		final AlertDialog dlg = showDialog(activity, R.layout.dialog_activity_update_hint);
		// The back key cannot close this dialog, so the user has to pick one of the two buttons.
		dlg.setCancelable(false);
		Window window = dlg.getWindow();
		TextView tvContent = (TextView) window.findViewById(R.id.tv_update_content);
		tvContent.setText(message);
		Button btnOk = (Button) window.findViewById(R.id.btn_ok);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				// If no app can open the URL, startActivity throws. The exception is logged and
				// the activity still finishes.
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					activity.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				activity.finish();
			}
		});
		Button btnCancel = (Button) window.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				activity.finish();
			}
		});
	}
}
