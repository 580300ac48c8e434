/*
 * Shows a user-authorization prompt with the app name and requested scopes read from the arguments
 * bundle under "name" and "range". It reports the choice to the GetUserProfile authorization
 * callback. bindViews relies on the values stored by readArguments. Agreeing calls onAuthorization
 * and clears the callback before dismissing, so dismiss skips its cancelAuthorization. Declining,
 * or any other dismissal, reports cancellation.
 */
package net.dravator.miniprogram;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.miniprogram.bridge.actions.AuthorizationCallback;

public class AuthorizationDialog extends RequestContext implements View.OnClickListener {
    public AuthorizationCallback authorizationCallback;
    public String appName;
    public ArrayList scopes;

    @Override
    public final void readArguments(Bundle bundle) {
        // A null bundle leaves appName and scopes null. The title then shows the text null, and no
        // scope rows are revealed.
        if (bundle != null) {
            this.appName = bundle.getString("name");
            this.scopes = bundle.getStringArrayList("range");
        }
    }

    @Override
    public final int getBackgroundColor() {
        return R.color.trans;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.mp_dialog_user_authorization;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Every dismissal reports cancellation, unless onClick has already cleared the callback
        // after the user agreed.
        AuthorizationCallback callback = this.authorizationCallback;
        if (callback != null) {
            callback.cancelAuthorization();
        }
    }

    @Override
    public final void bindViews() {
        TextView nameView = contentView.findViewById(R.id.tv_name);
        TextView basicsInfoView = contentView.findViewById(R.id.tv_user_basics_info);
        TextView phoneNumView = contentView.findViewById(R.id.tv_get_phone_num);
        TextView realNameView = contentView.findViewById(R.id.tv_get_real_name);
        View basicsInfoDivider = contentView.findViewById(R.id.v_user_basics_info);
        View phoneNumDivider = contentView.findViewById(R.id.v_get_phone_num);
        TextView agreeView = contentView.findViewById(R.id.tv_agree_and_authorize);
        TextView notAuthorizeView = contentView.findViewById(R.id.tv_not_authorized_temporarily);
        // The app name is set in bold between non-breaking spaces by rendering the text as HTML.
        nameView.setText(Html.fromHtml("该服务由&nbsp;<b>" + this.appName + "</b>&nbsp;提供，你将同意其获取以下权限"));
        List list = this.scopes;
        if (list != null) {
            int scopeCount = list.size();
            // ACCOUNT, MOBILE and CITIZEN each reveal their own row: basic info, phone number and
            // real name.
            if (this.scopes.contains("ACCOUNT")) {
                basicsInfoView.setVisibility(View.VISIBLE);
                // The basic-info divider shows when a MOBILE or CITIZEN row follows, or when there
                // are three scopes. For example, [ACCOUNT] alone shows no divider, while [ACCOUNT,
                // CITIZEN] shows it.
                if (scopeCount == 3 || this.scopes.contains("MOBILE") || (!this.scopes.contains("MOBILE") && this.scopes.contains("CITIZEN"))) {
                    basicsInfoDivider.setVisibility(View.VISIBLE);
                }
            }
            if (this.scopes.contains("MOBILE")) {
                phoneNumView.setVisibility(View.VISIBLE);
                // The phone-number divider shows only when the real-name row follows it.
                if (this.scopes.contains("CITIZEN")) {
                    phoneNumDivider.setVisibility(View.VISIBLE);
                }
            }
            if (this.scopes.contains("CITIZEN")) {
                realNameView.setVisibility(View.VISIBLE);
            }
        }
        agreeView.setOnClickListener(this);
        notAuthorizeView.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (view.getId() == R.id.tv_agree_and_authorize) {
            AuthorizationCallback callback = this.authorizationCallback;
            if (callback != null) {
                callback.onAuthorization();
                // Clearing the callback before calling dismiss stops dismiss from also sending
                // cancelAuthorization.
                this.authorizationCallback = null;
            }
            dismiss();
            return;
        }
        if (view.getId() == R.id.tv_not_authorized_temporarily) {
            dismiss();
        }
    }
}
