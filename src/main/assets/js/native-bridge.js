// Injected at page start: tells the page it runs in the app and gives it the bridge's answers as objects.
(function () {
  if (window.communityNative) return;
  var bridge = window._NativeInternalBridge;
  window.communityNative = {
    isNativeApp: true,
    deviceAttributes: function () { return bridge ? JSON.parse(bridge.deviceAttributes()) : {}; },
    clientFeatures: function () { return bridge ? JSON.parse(bridge.clientFeatures()) : {}; }
  };
})();
