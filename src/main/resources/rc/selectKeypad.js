// selectKeypad.js - touch-sized chooser replacing the native select drop-down
var selectKeypad = {
  div: null,

  attach: function (select) {
    select.onmousedown = function (e) {
      if (e && e.preventDefault) e.preventDefault();
      selectKeypad.show(this);
      return false;
    };
  },

  // list one big button per option
  show: function (select) {
    var d = selectKeypad.div;
    if (!d) {
      d = selectKeypad.div = document.createElement('div');
      d.id = 'selectKeypad';
      d.style.position = 'fixed';
      document.body.appendChild(d);
    }
    d.innerHTML = '';
    for (var i = 0; i < select.options.length; i++) {
      var b = document.createElement('button');
      b.type = 'button';
      b.className = 'choice';
      b.appendChild(document.createTextNode(select.options[i].text));
      b.tsIndex = i;
      b.onclick = function () {
        select.selectedIndex = this.tsIndex;
        if (select.onchange) select.onchange();
        selectKeypad.hide();
      };
      d.appendChild(b);
    }
    d.style.display = 'block';
  },

  hide: function () {
    if (selectKeypad.div) selectKeypad.div.style.display = 'none';
  }
};
