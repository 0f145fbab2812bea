/*
 * Reads the stored User from PreferenceHelper once in onCreateView and fills the sheet's views
 * from it; nothing updates afterward.
 */
package com.belmevex.easyspanish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.model.user.User;
import com.belmevex.easyspanish.util.app.PreferenceHelper;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The signed-in user's details: picture, name, e-mail, level, premium state and since when the account
 * exists.
 */
public class UserDetailInformationBSDF extends BaseBottomSheetDF {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bsdf_user_detail_information, container, false);
        PreferenceHelper preferenceHelper = new PreferenceHelper(requireContext(), "eup.mobi.spanishnews");
        User user = preferenceHelper.getUserData();
        ImageView avatar = view.findViewById(R.id.iv_avatar);
        // With an image, Glide loads it and shows ic_ninja meanwhile. Without one, ic_ninja is set
        // directly.
        if (user.getImage() != null) {
            Glide.with(this).load(user.getImage()).placeholder(R.drawable.ic_ninja).into(avatar);
        } else {
            avatar.setImageResource(R.drawable.ic_ninja);
        }
        ((TextView) view.findViewById(R.id.tv_user_name)).setText(user.getName());
        ((TextView) view.findViewById(R.id.tv_email)).setText(user.getEmail());
        String level = "";
        // matches needs the whole string to be one digit from 1 to 6. "4" shows the label and its
        // equivalent text, while "0", "7" or "12" leave the view empty.
        if (user.getLevelDELE() != null && user.getLevelDELE().matches("[1-6]")) {
            level = preferenceHelper.getLearningLevelLabel() + " " + preferenceHelper.getTextEquivalentLevel(Integer.parseInt(user.getLevelDELE()));
        }
        ((TextView) view.findViewById(R.id.tv_level)).setText(level);
        String premium;
        // isPremiumDay takes precedence over isPremium, and only that branch shows an end date.
        if (user.isPremiumDay()) {
            // Date takes milliseconds, so the stored expiry is scaled up from seconds. Locale.US
            // keeps the yyyy-MM-dd digits ASCII whatever the device locale.
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(user.getPremiumExpired() * 1000));
            premium = getString(R.string.premium_until, date);
        } else {
            premium = getString(user.isPremium() ? R.string.you_are_a_premium_user : R.string.free_account);
        }
        ((TextView) view.findViewById(R.id.tv_premium)).setText(premium);
        ((TextView) view.findViewById(R.id.tv_created_at)).setText(getString(R.string.member_since, user.getCreatedAt()));
        return view;
    }
}
