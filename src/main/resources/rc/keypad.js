// keypad.js - on-screen keypad for text fields
var keypad = {
  input: null,
  div: null,
  shift: false,

  show: function (input) {
    keypad.input = input;
    if (!keypad.div) keypad.build();
    keypad.div.style.display = 'block';
  },

  hide: function () {
    if (keypad.div) keypad.div.style.display = 'none';
  },

  // create the keypad div once
  build: function () {
    var d = document.createElement('div');
    d.id = 'keypad';
    d.style.position = 'fixed';
    d.style.bottom = '0';
    d.style.left = '0';
    var rows = ['1234567890', 'qwertyuiop', 'asdfghjkl', 'zxcvbnm.@-'];
    for (var r = 0; r < rows.length; r++) {
      for (var i = 0; i < rows[r].length; i++) keypad.key(d, rows[r].charAt(i));
      d.appendChild(document.createElement('br'));
    }
    keypad.key(d, 'Shift');
    keypad.key(d, 'Space');
    keypad.key(d, '<-');
    keypad.key(d, 'Clear');
    keypad.key(d, 'OK');
    document.body.appendChild(d);
    keypad.div = d;
  },

  key: function (d, label) {
    var b = document.createElement('button');
    b.type = 'button';
    b.className = 'key';
    b.innerHTML = label.replace('<', '&lt;');
    b.onmousedown = function () { keypad.press(label); return false; };
    d.appendChild(b);
  },

  press: function (k) {
    var f = keypad.input;
    if (k == 'OK') return keypad.hide();
    if (k == 'Shift') return keypad.setShift(!keypad.shift);
    if (!f) return;
    if (k == '<-') f.value = f.value.slice(0, -1);
    else if (k == 'Clear') f.value = '';
    else f.value += k == 'Space' ? ' ' : (keypad.shift ? k.toUpperCase() : k);
  },

  // show upper or lower case letters on the keys
  setShift: function (on) {
    keypad.shift = on;
    var b = keypad.div.getElementsByTagName('button');
    for (var i = 0; i < b.length; i++) {
      var t = b[i].innerHTML;
      if (t.length == 1) b[i].innerHTML = on ? t.toUpperCase() : t.toLowerCase();
    }
  }
};
