/*
 * A callback that receives a list of strings in one call.
 */
package com.belmevex.easyspanish.listener;

import java.util.List;

public interface ListStringCallback {
    void execute(List<String> list);
}
