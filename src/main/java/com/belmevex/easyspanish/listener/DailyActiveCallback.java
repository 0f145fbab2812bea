package com.belmevex.easyspanish.listener;

import java.util.List;

/** Daily activity values, oldest day first. */
public interface DailyActiveCallback {
    void execute(List<Float> data);
}
