/*
 * Exposes the status bar height to JavaScript as a Capacitor plugin: load builds the helper from
 * the host activity, and top resolves the call with that height under "value".
 */
package com.ralbetro.my.plugins.insets;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "CapacitorInsets")
public class CapacitorInsetsPlugin extends Plugin {

    private CapacitorInsets implementation;

    @Override
    public void load() {
        // top dereferences this field, so it relies on load having run first.
        this.implementation = new CapacitorInsets(getActivity());
    }

    @PluginMethod
    public void top(PluginCall call) {
        float top = this.implementation.getTop();

        JSObject ret = new JSObject();
        ret.put("value", top);
        call.resolve(ret);
    }
}
