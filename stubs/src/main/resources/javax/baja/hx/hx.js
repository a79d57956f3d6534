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
  update: function() { hx.post(hx.form() + '&update=true'); },
  // A row tap toggles the row on a table of class check, else selects it alone, as does alone: it taps the
  // selection control, the first thing in a row's cell.
  tap: function(tr, alone) {
    var multi = !alone && /\bcheck\b/.test(tr.closest('table').className);
    if (!multi) tr.closest('table').querySelectorAll('input:checked').forEach(function(i) {
      if (i.closest('tr') != tr) i.parentNode.firstChild.click();
    });
    if (multi || !tr.querySelector('input').checked) tr.cells[0].firstChild.click();
  },
  // Marks the selected rows and enables the buttons whose policy the selection fits.
  select: function(e) {
    var n = 0;
    e.closest('table').querySelectorAll('input').forEach(function(i) {
      i.closest('tr').className = i.checked ? 'selected' : '';
      if (i.checked) n++;
    });
    document.querySelectorAll('[data-policy]').forEach(function(b) {
      b.disabled = b.getAttribute('data-policy') == 'anySelection' ? n < 1 : n != 1;
    });
  }
};
if (location.pathname == '/ord') {
  window.addEventListener('load', hx.update);
  setInterval(hx.update, 10000);
}
