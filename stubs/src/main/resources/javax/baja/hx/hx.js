// Stand-in for the station host: the Hx client. Events and updates post the page's form to the
// page's own address; the reply is script, which is run.
function $(id) { return document.getElementById(id); }
var hx = {
  dialogOnload: '',
  dialogs: [],
  post: function(data) {
    var x = new XMLHttpRequest();
    x.open('POST', location.href);
    x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
    x.onload = function() { eval(x.responseText); };
    x.send(data);
  },
  form: function() {
    var f = document.forms[0], p = [];
    for (var i = 0; i < f.elements.length; i++) {
      var e = f.elements[i];
      if (!e.name || ((e.type == 'checkbox' || e.type == 'radio') && !e.checked)) continue;
      p.push(encodeURIComponent(e.name) + '=' + encodeURIComponent(e.value));
    }
    return p.join('&');
  },
  fireEvent: function(event, extra) {
    hx.post(hx.form() + '&event=' + encodeURIComponent(event) + (extra ? '&' + extra : ''));
  },
  openDialog: function(title, html) {
    var d = document.createElement('div');
    d.className = 'dialog';
    d.innerHTML = '<div class="dialogTitle"></div>' + html;
    d.firstChild.appendChild(document.createTextNode(title));
    document.forms[0].appendChild(d);
    hx.dialogs.push(d);
    eval(hx.dialogOnload);
  },
  closeDialog: function(a, b, c) {
    var d = hx.dialogs.pop();
    if (d) d.parentNode.removeChild(d);
  },
  update: function() { hx.post(hx.form() + '&update=true'); }
};
if (location.pathname == '/ord') setInterval(hx.update, 10000);
