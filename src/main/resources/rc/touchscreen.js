// touchscreen.js - touch-panel helpers: styled checkboxes, keypad hookup, table sizing
var touchscreen = {
  login: false,

  // hook the on-screen keypad / select chooser onto fields under el
  attachKeyboard: function (el) {
    var i, f, list = el.getElementsByTagName('input');
    function show() { keypad.show(this); }
    for (i = 0; i < list.length; i++) {
      f = list[i];
      var t = (f.getAttribute('type') || 'text').toLowerCase();
      if ((t == 'text' || t == 'password') && !f.tsKeyboard) {
        f.tsKeyboard = true;
        f.onfocus = show;
        f.onclick = show;
      }
    }
    list = el.getElementsByTagName('textarea');
    for (i = 0; i < list.length; i++) {
      f = list[i];
      if (!f.tsKeyboard) { f.tsKeyboard = true; f.onfocus = show; f.onclick = show; }
    }
    if (typeof selectKeypad == 'undefined') return;
    list = el.getElementsByTagName('select');
    for (i = 0; i < list.length; i++) {
      if (!list[i].tsKeyboard) { list[i].tsKeyboard = true; selectKeypad.attach(list[i]); }
    }
  },

  // replace each checkbox with a tappable styled div placed just before it
  init: function () {
    var list = document.getElementsByTagName('input');
    for (var i = 0; i < list.length; i++) {
      var cb = list[i];
      if (cb.type != 'checkbox' || cb.tsStyled) continue;
      cb.tsStyled = true;
      var d = document.createElement('div');
      d.tsBox = cb;
      cb.parentNode.insertBefore(d, cb);
      cb.style.display = 'none';
      touchscreen.update(d);
      d.onclick = function () {
        if (this.tsBox.disabled) return;
        this.tsBox.click();
        touchscreen.update(this);
      };
    }
  },

  // set the div class from its checkbox state
  update: function (d) {
    var cb = d.tsBox;
    d.className = (cb.checked ? 'checkOn' : 'checkOff') + (cb.disabled ? 'Disabled' : '');
  },

  reconnect: function () { touchscreen.init(); },

  // make .tableDiv elements fill the rest of the window
  fixHeight: function () {
    var els = document.querySelectorAll ? document.querySelectorAll('.tableDiv') : [];
    for (var i = 0; i < els.length; i++) {
      var h = window.innerHeight - els[i].getBoundingClientRect().top;
      els[i].style.height = Math.max(h, 100) + 'px';
    }
  }
};
