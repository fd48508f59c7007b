// Stand-in for the web-bridge core's page script, written for WebViewBridge.kt beside it: a page calls a
// bound plug-in's method with __nimbus.invoke(plugin, method, ...args); a function among the arguments is
// kept in the page under a name of its own, which goes to _nimbus.invoke and which the answer then calls.
(function () {
    if (window.__nimbus) return;
    var callbacks = 0;
    window.__nimbus = {
        invoke: function (plugin, method) {
            var args = Array.prototype.slice.call(arguments, 2).map(function (arg) {
                if (typeof arg !== "function") return arg;
                var name = "__nimbusCallback" + callbacks++;
                window[name] = arg;
                return name;
            });
            _nimbus.invoke(plugin, method, JSON.stringify(args));
        }
    };
})();
