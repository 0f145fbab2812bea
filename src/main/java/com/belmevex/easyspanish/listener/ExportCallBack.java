/*
 * A callback that receives one result string per call.
 */
package com.belmevex.easyspanish.listener;

public interface ExportCallBack {
    void execute(String result);
}
