/*
 * Shows the security code screen with a back title bar and the code image, whose corners are
 * rounded to 12 dp converted to pixels.
 */
package com.raldalin.i8birdies.payment.activity;

import android.content.Intent;
import android.os.Bundle;

import com.selvoza.framework.view.RemoteImageView;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.selvoza.framework.ViewIds;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import titlebar.TitlebarItem;

public class SecurityCodeActivity extends BaseActivity {

    public static void launch(BaseActivity activity) {
        activity.startActivity(new Intent(activity, SecurityCodeActivity.class),
                1);
    }

    @Override
    protected void onInit2(Bundle savedInstanceState) {
        super.onInit2(savedInstanceState);
        setTitleBar(getString(StringIds.security_code_title), TitlebarItem.BACK);
        // The layout must be set before findViewById can return the image view.
        setContentView(LayoutIds.activity_security_code);
        RemoteImageView imageView = (RemoteImageView) findViewById(ViewIds.security_code_image);
        imageView.setCornerRadius(AppUtil.dpToPx(12.0F));
    }
}
