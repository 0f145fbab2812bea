/*
 * A callback that receives a list of strings in one call.
 */
package com.belmevex.easyspanish.listener;

import java.util.List;

public interface ArrayStringCallback {
    void execute(List<String> texts);
}
