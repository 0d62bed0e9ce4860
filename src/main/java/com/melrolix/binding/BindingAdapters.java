/*
 * Supplies data-binding setters: imgRes sets an image resource, and classInfo sets a button's text
 * and then sizes the button by the length of the class info held in MyInfoObs.
 */
package com.melrolix.binding;

import android.databinding.BindingAdapter;
import android.util.TypedValue;
import android.widget.ImageView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.commons.widget.OEdButton;

/*
 * Data binding的适配器。
 * 本类中的静态方法，形参第一个为View类型，代表要更改的控件，
 * 参数2为需要设置的值。方法上面的@BindingAdapter("param")中的param
 * 就是在布局中使用这个适配器的属性名。
 */
public class BindingAdapters {

	@BindingAdapter(value = "imgRes")
	public static void setImageResource(ImageView imageView, int resource) {
		imageView.setImageResource(resource);
	}
	
	@BindingAdapter(value = "classInfo")
	public static void setClassInfo(OEdButton classInfoBtn, String classInfo) {
		AppContext appContext = AppContext.getInstance();
		classInfoBtn.setText(classInfo);

		classInfoBtn.setLines(1);
		// Width and text size come from the stored class info, not from the bound argument. Null
		// gives 140dp with the text size unchanged. Up to 6 characters gives 140dp at size 17. 8
		// characters gives 170dp at size 15. 12 characters gives 170dp at size 13 over two lines.
		MyInfoObs myObs = AppContext.getMyInfoObs();
		String str = myObs.getClassInfo();
		if (str == null) {
			int dp = appContext.dp(140);
			classInfoBtn.getLayoutParams().width = dp;
		} else if (str.length() > 6) {
			int dp = appContext.dp(170);
			classInfoBtn.getLayoutParams().width = dp;

			if (str.length() <= 9) {
				classInfoBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						appContext.textSize(15));
			} else {
				classInfoBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						appContext.textSize(13));
				classInfoBtn.setLines(2);
			}
		} else {
			classInfoBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					appContext.textSize(17));
			int dp = appContext.dp(140);
			classInfoBtn.getLayoutParams().width = dp;
		}
	}
}
