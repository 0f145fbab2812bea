/*
 * Lists the notification types through NotificationSelectAdapter. On a pick it stores the type in
 * the app preferences, posts a NOTIFICATION settings event on the default EventBus and closes the
 * dialog.
 */
package com.belmevex.easyspanish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.adapter.NotificationSelectAdapter;
import com.belmevex.easyspanish.util.app.PreferenceHelper;
import com.belmevex.easyspanish.util.eventbus.EventBusState;
import com.belmevex.easyspanish.util.eventbus.EventSettingsHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Which news send notifications (0 none, 1 easy, 2 difficult, 3 both): saved and announced, and the host
 * then subscribes to the matching topics.
 */
public class NotificationSelectDF extends BaseDialogFragment {
    /**
     * Read right after ButterKnife.bind in onCreateView; it is not looked up by id in this class.
     */
    RecyclerView recyclerView;
    int colorPrimary, colorWhite, colorTextDefault, colorTextDefaultNight, colorTextGrayNight, colorTextGray;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.df_select_list, container, false);
        ButterKnife.bind(this, view);
        TextView title = view.findViewById(R.id.title);
        title.setText(R.string.notification);
        title.setTextColor(colorTextDefault);
        // Opened with the same name that LevelDF passes.
        PreferenceHelper preferenceHelper = new PreferenceHelper(requireContext(), "eup.mobi.spanishnews");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new NotificationSelectAdapter(requireContext(), type -> {
            // The type is saved before the event is posted, so a subscriber that reads the
            // preference sees the new type; dismiss comes last.
            preferenceHelper.setTypeNotification(type);
            EventBus.getDefault().post(new EventSettingsHelper(EventBusState.NOTIFICATION));
            dismiss();
        }));
        return view;
    }
}
