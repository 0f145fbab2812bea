/*
 * Shows a bottom sheet with four actions for editing the user's profile: name, picture, learning
 * level and password. Every click goes through onclick, which plays a scale animation and then
 * routes by view id to one handler. The name and level handlers open an AlertDialog, send the
 * chosen value through UserViewModel.editProfile, and dismiss the sheet. The picture handler
 * starts a system content chooser from the host activity, and the password handler opens an input
 * dialog and calls changePassword. The password result comes back through the LiveData observed in
 * setupViewModel, which shows a toast and calls loginWithEmailAndPassword with the two strings it
 * delivers.
 */
package com.belmevex.easyspanish.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.model.user.User;
import com.belmevex.easyspanish.util.app.PreferenceHelper;
import com.belmevex.easyspanish.util.language.StringHelper;
import com.belmevex.easyspanish.util.ui.AnimationHelper;
import com.belmevex.easyspanish.viewmodel.UserViewModel;

public class EditUserProfileDF extends BaseBottomSheetDF {

    /**
     * ButterKnife binds these views in onCreateView, and setupTheme tints them, so they must be
     * bound before setupTheme runs.
     */
    @BindView(R.id.top_iv)
    ImageView topIV;
    @BindView(R.id.bottom_iv)
    ImageView bottomIV;
    @BindView(R.id.top_tv)
    TextView topTV;
    @BindView(R.id.bottom_tv)
    TextView bottomTV;

    @BindView(R.id.title)
    TextView titleTV;

    @BindView(R.id.level_tv)
    TextView levelTV;

    @BindView(R.id.level_iv)
    ImageView levelIV;

    /**
     * These colours are resolved from resources when the view is bound, then applied in setupTheme
     * and in the input dialogs.
     */
    @BindColor(R.color.colorPrimaryIcon)
    int colorPrimary;
    @BindColor(R.color.colorTextDefault)
    int colorTextDefault;
    @BindColor(R.color.colorTextDefaultNight)
    int colorTextDefaultNight;
    @BindColor(android.R.color.white)
    int colorWhite;

    /**
     * Created in setupTheme, so it stays null until onCreateView has run; the name dialog reads
     * the stored user and the current name through it.
     */
    private PreferenceHelper preferenceHelper;
    private View view;
    /**
     * Created in onViewCreated, so the click handlers can only reach it once the view exists.
     */
    private UserViewModel userViewModel;
    /**
     * Request code for the image chooser; because the chooser is started from the host activity,
     * the result arrives in that activity's onActivityResult, not in this fragment.
     */
    private static final int PICK_IMAGE = 69;

    public EditUserProfileDF() {
    }

    public static EditUserProfileDF newInstance() {
        Bundle bundle = new Bundle();
        EditUserProfileDF f = new EditUserProfileDF();
        f.setArguments(bundle);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            view = inflater.inflate(R.layout.bottom_sheet_edit_profile, container, false);
        } catch (OutOfMemoryError e) {
            Log.e("error", "OutOfMemoryError");
        }
        // Binding has to come before setupTheme, which uses the bound views and colours.
        ButterKnife.bind(this, view);
        setupTheme();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observer is registered once the view exists and uses the fragment itself as
        // lifecycle owner, so updates stop when the fragment is destroyed.
        setupViewModel();
    }

    private void setupViewModel() {
        userViewModel = UserViewModel.Companion.newInstance(requireActivity());
        userViewModel.getChangePassWordLiveData().observe(this, strings -> {
            // A result with exactly two strings counts as success, and the first and second are
            // passed as email and password. Any other size, such as an empty list, shows the
            // generic error toast.
            if (strings.size() == 2) {
                userViewModel.loginWithEmailAndPassword(strings.get(0), strings.get(1));
                Toast.makeText(getContext(), R.string.change_password_successfully, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    void setupTheme() {
        preferenceHelper = new PreferenceHelper(getContext(), "eup.mobi.spanishnews");
        topIV.setColorFilter(colorPrimary);
        bottomIV.setColorFilter(colorPrimary);
        levelIV.setColorFilter(colorPrimary);
        topTV.setTextColor(colorTextDefault);
        bottomTV.setTextColor(colorTextDefault);
        levelTV.setTextColor(colorTextDefault);
        titleTV.setTextColor(colorTextDefault);
    }

    @OnClick({R.id.name, R.id.image, R.id.level, R.id.password})
    void onclick(View v) {
        // The routing switch runs inside the callback given to AnimationHelper.ScaleAnimation with
        // factor 0.94, so the handler runs when that helper invokes it rather than directly on the
        // click.
        AnimationHelper.ScaleAnimation(v, () -> {
            switch (v.getId()) {
                case R.id.name:
                    onTopActionClicked();
                    break;
                case R.id.image:
                    onBottomActionClicked();
                    break;
                case R.id.level:
                    onLevelActionClicked();
                    break;
                case R.id.password:
                    onPasswordActionClicked();
                    break;
                default:
                    break;
            }
        }, 0.94f);
    }

    private void onTopActionClicked() {
        RelativeLayout editLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_input, null, false);
        final EditText editText = editLayout.findViewById(R.id.edit_text);
        editText.setTextColor(colorTextDefault);
        // The current name appears as the hint, not as text, so the field starts empty.
        editText.setHint(preferenceHelper.getUserName());
        AlertDialog.Builder builder;
        // On API 21 and higher the dialog uses the app's alert theme; older versions get the
        // builder's default theme.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            builder = new AlertDialog.Builder(getActivity(), R.style.AppTheme_AlertTheme);
        } else {
            builder = new AlertDialog.Builder(getActivity());
        }
        builder.setView(editLayout)
                .setTitle(getString(R.string.title_edit_user_name))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // An empty entry is ignored. Otherwise the name is sent only when a stored
                    // user exists and the entry differs from its current name; entering the same
                    // name makes no request.
                    if (!editText.getText().toString().isEmpty()) {
                        String newName = editText.getText().toString();
                        if(!newName.isEmpty()){
                            User user = preferenceHelper.getUserData();
                            if (user != null && !user.getName().equals(newName)) {
                                userViewModel.editProfile(newName, null);
                            }
                        }
                    }
                });
        AlertDialog dialog = builder.create();
        // Requests the soft keyboard as visible so typing can start at once; getWindow() is
        // available once create() has run.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
        // The sheet closes right after the dialog is shown; the dialog was built on the activity,
        // so it stays on screen.
        dismiss();
    }

    private void onBottomActionClicked() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Accepts any image MIME type through a chooser titled "Select Picture"; this sheet stays
        // open and handles no result itself.
        requireActivity().startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);
    }

    private void onLevelActionClicked() {
        if (!isSafe()) {
            return;
        }

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        preferenceHelper.getLearningMode();
        PreferenceHelper preferenceHelper = new PreferenceHelper(getActivity(), "eup.mobi.spanishnews");

        AlertDialog.Builder builder;
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            builder = new AlertDialog.Builder(getActivity(), R.style.AppTheme_AlertTheme);
        } else {
            builder = new AlertDialog.Builder(getActivity());
        }
        builder.setTitle(getString(R.string.select_your_level));
        // Rows are added in level order 1 to 6, each as the level label plus the text from
        // getTextEquivalentLevel, so a row's index is one less than its level.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        String learningLevelLabel = preferenceHelper.getLearningLevelLabel();
        arrayAdapter.add(learningLevelLabel + " " + preferenceHelper.getTextEquivalentLevel(1));
        arrayAdapter.add(learningLevelLabel + " " + preferenceHelper.getTextEquivalentLevel(2));
        arrayAdapter.add(learningLevelLabel + " " + preferenceHelper.getTextEquivalentLevel(3));
        arrayAdapter.add(learningLevelLabel + " " + preferenceHelper.getTextEquivalentLevel(4));
        arrayAdapter.add(learningLevelLabel + " " + preferenceHelper.getTextEquivalentLevel(5));
        arrayAdapter.add(learningLevelLabel + " " + preferenceHelper.getTextEquivalentLevel(6));
        builder.setAdapter(arrayAdapter, (dialog, which) -> {
            String strName = arrayAdapter.getItem(which);
            if (strName != null && !strName.isEmpty()) {
                // Converts the zero-based row into a level: tapping the third row (which = 2)
                // sends level 3, with null for the name argument.
                Integer newLevel = which + 1;
                userViewModel.editProfile(null, newLevel);
            }
        });
        builder.show();
        dismiss();
    }

    private void onPasswordActionClicked() {
        RelativeLayout editLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_input, null, false);
        final EditText editText = editLayout.findViewById(R.id.edit_text);
        editText.setTextColor(colorTextDefault);
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= 21) {
            builder = new AlertDialog.Builder(getActivity(), R.style.AppTheme_AlertTheme);
        } else {
            builder = new AlertDialog.Builder(getActivity());
        }
        Activity activity = getActivity();
        builder.setView(editLayout)
                .setTitle(getString(R.string.change_password))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (!editText.getText().toString().isEmpty()) {
                        // Accents are stripped before the length check, so the six-character
                        // minimum applies to the stripped text; a five-character entry shows the
                        // toast and nothing is sent.
                        String newPass = StringHelper.removeAccent(editText.getText().toString());
                        if (newPass.length() < 6) {
                            // Uses the activity captured when the dialog was built; if that was
                            // null, the toast is skipped.
                            if (activity != null) {
                                Toast.makeText(activity, getString(R.string.password_must_6_characters), Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                        if (userViewModel != null) {
                            userViewModel.changePassword(newPass);
                        }
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Unlike the name and level flows, the sheet is not dismissed here, so the changePassword
        // result can still reach the observer tied to this fragment's lifecycle.
        dialog.show();
    }
}
