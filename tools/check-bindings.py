# Checks each databinding class in src/main/java/.../databinding against its layout: simulates
# ViewDataBinding.mapBindings (root tag, binding_N tags, sIncludes, sViewsWithIds) and compares the
# views found with the casts in the constructor. Usage: python3 tools/check-bindings.py [project dir]
import re, os, sys, glob
import xml.etree.ElementTree as ET
ROOT = sys.argv[1] if len(sys.argv) > 1 else '.'
A = '{http://schemas.android.com/apk/res/android}'
LAY = ROOT + '/src/main/res/layout/'
BIND = ROOT + '/src/main/java/com/melrolix/classroom/std/databinding/'
AND = {
 'View': None, 'ViewGroup': 'View', 'FrameLayout': 'ViewGroup', 'LinearLayout': 'ViewGroup', 'RelativeLayout': 'ViewGroup',
 'ScrollView': 'FrameLayout', 'HorizontalScrollView': 'FrameLayout', 'TextView': 'View', 'Button': 'TextView', 'EditText': 'TextView',
 'CompoundButton': 'Button', 'CheckBox': 'CompoundButton', 'RadioButton': 'CompoundButton', 'Switch': 'CompoundButton',
 'ToggleButton': 'CompoundButton', 'ImageView': 'View', 'ImageButton': 'ImageView', 'ProgressBar': 'View', 'AbsSeekBar': 'ProgressBar',
 'SeekBar': 'AbsSeekBar', 'RatingBar': 'AbsSeekBar', 'AdapterView': 'ViewGroup', 'AbsListView': 'AdapterView', 'ListView': 'AbsListView',
 'GridView': 'AbsListView', 'ExpandableListView': 'ListView', 'RadioGroup': 'LinearLayout', 'AbsoluteLayout': 'ViewGroup', 'WebView': 'AbsoluteLayout',
 'SurfaceView': 'View', 'VideoView': 'SurfaceView', 'TableLayout': 'LinearLayout', 'TableRow': 'LinearLayout', 'Space': 'View',
 'CheckedTextView': 'TextView', 'TextureView': 'View', 'AutoCompleteTextView': 'EditText', 'Chronometer': 'TextView',
 'android.support.v7.widget.RecyclerView': 'ViewGroup', 'android.support.v4.view.ViewPager': 'ViewGroup',
 'android.support.v4.widget.NestedScrollView': 'FrameLayout', 'android.support.v7.widget.CardView': 'FrameLayout',
 'android.gesture.GestureOverlayView': 'FrameLayout', 'android.support.v4.widget.SwipeRefreshLayout': 'ViewGroup',
 'com.google.android.flexbox.FlexboxLayout': 'ViewGroup', 'android.support.design.widget.TabLayout': 'HorizontalScrollView',
 'android.support.v7.widget.AppCompatTextView': 'TextView', 'android.support.v7.widget.AppCompatImageView': 'ImageView',
 'android.support.v7.widget.AppCompatButton': 'Button', 'android.support.v7.widget.AppCompatEditText': 'EditText',
 'com.alexvasilkov.gestures.views.GestureImageView': 'ImageView', 'com.alexvasilkov.gestures.views.GestureFrameLayout': 'FrameLayout',
}
def norm(n):
    for p in ('android.widget.', 'android.view.', 'android.webkit.'):
        if n.startswith(p) and n[len(p):] in AND: return n[len(p):]
    return n
SRC = [ROOT + '/src/main/java/', ROOT + '/stubs/']
_cache = {}
def parent_of(fqn):
    fqn = norm(fqn)
    if fqn in AND: return AND[fqn]
    if fqn in _cache: return _cache[fqn]
    res = '?'
    for s in SRC:
        p = s + fqn.replace('.', '/') + '.java'
        if os.path.exists(p):
            src = open(p, encoding='utf-8', errors='replace').read()
            simple = fqn.split('.')[-1]
            m = re.search(r'class\s+' + re.escape(simple) + r'\b[^{]*?\bextends\s+([\w.]+)', src)
            if not m: res = None; break
            sup = m.group(1)
            if '.' in sup: res = sup
            else:
                im = re.search(r'import\s+([\w.]+\.' + sup + r')\s*;', src)
                if im: res = im.group(1)
                elif sup in AND: res = sup
                else: res = fqn.rsplit('.', 1)[0] + '.' + sup
            break
    _cache[fqn] = res
    return res
def is_a(tag, typ):
    t = norm(tag); typ = norm(typ); seen = 0
    while t and seen < 30:
        if t == typ or t.split('.')[-1] == typ and '.' not in typ and t not in AND: return True
        if t == '?': return None
        t = parent_of(t); t = norm(t) if t else t; seen += 1
    return False
class N:
    def __init__(s, tag, id_, vtag, kids, inc=None):
        s.tag, s.id, s.vtag, s.kids, s.inc = tag, id_, vtag, kids, inc
def load(name, override_id=None):
    t = ET.parse(LAY + name + '.xml').getroot()
    return conv(t, override_id, name)
def conv(e, override_id=None, incname=None):
    if e.tag == 'include':
        ln = e.get('layout').split('/')[-1]
        n = load(ln, e.get(A + 'id'))
        return n
    if e.tag == 'merge':
        raise Exception('merge')
    tag = e.get('class') if e.tag == 'view' else e.tag
    id_ = override_id or e.get(A + 'id')
    id_ = id_.split('/')[-1] if id_ else None
    kids = [conv(c) for c in e]
    return N(tag, id_, e.get(A + 'tag'), kids, incname)
def isnum(s): return s.isdigit()
def simulate(root, count, includes, vwi, errs):
    b = [None] * count
    def rec(v, isroot):
        tag = v.vtag; idx_inc = -1; bound = False
        if isroot and tag and tag.startswith('layout'):
            u = tag.rfind('_')
            if u > 0 and isnum(tag[u+1:]):
                i = int(tag[u+1:])
                if i >= count: errs.append('root tag index %d >= %d' % (i, count)); return
                if b[i] is None: b[i] = v
                idx_inc = -1 if includes is None else i; bound = True
        elif tag and tag.startswith('binding_'):
            i = int(tag[8:])
            if i >= count: errs.append('binding tag %s >= count %d (AIOOBE)' % (tag, count)); return
            if b[i] is None: b[i] = v
            bound = True; idx_inc = -1 if includes is None else i
        if not bound and v.id and v.id in vwi:
            i = vwi[v.id]
            if b[i] is None: b[i] = v
        mininc = 0
        for c in v.kids:
            isinc = False
            if idx_inc >= 0 and c.vtag and c.vtag.endswith('_0') and c.vtag.startswith('layout') and '/' in c.vtag:
                lname = c.vtag[c.vtag.index('/')+1:-2]
                incs = includes.get(idx_inc, [])
                for k in range(mininc, len(incs)):
                    if incs[k][0] == lname:
                        isinc = True; mininc = k + 1
                        b[incs[k][1]] = ('BINDING', lname, c); break
            if not isinc: rec(c, False)
    if not (root.vtag and root.vtag.startswith('layout')):
        errs.append('root tag missing/wrong: %r' % root.vtag)
    rec(root, True)
    return b
def camel(l): return ''.join(p.capitalize() for p in l.split('_')) + 'Binding'
def check(jf):
    src = open(jf).read()
    cls = os.path.basename(jf)[:-5]
    m = re.search(r'"layout/(\w+)_0"\.equals', src); lay = m.group(1)
    imports = dict((x.split('.')[-1], x) for x in re.findall(r'import\s+([\w.]+)\s*;', src))
    errs = []
    if not os.path.exists(LAY + lay + '.xml'): return cls, lay, ['NO LAYOUT']
    m = re.search(r'mapBindings\([^,]+,\s*root,\s*(\d+)', src); count = int(m.group(1))
    vwi = {k: int(v) for k, v in re.findall(r'sViewsWithIds\.put\(R\.id\.(\w+),\s*(\d+)\)', src)}
    includes = None
    if re.search(r'sIncludes\s*=\s*new', src):
        includes = {}
        for m in re.finditer(r'setIncludes\((\d+),\s*new String\[\]\s*\{([^}]*)\},\s*new int\[\]\s*\{([^}]*)\}', src):
            names = re.findall(r'"(\w+)"', m.group(2)); idxs = [int(x) for x in re.findall(r'\d+', m.group(3))]
            includes[int(m.group(1))] = list(zip(names, idxs))
    casts = {}
    for t, i in re.findall(r'\(\s*([\w.]+)\s*\)\s*bindings\[(\d+)\]', src):
        casts[int(i)] = imports.get(t, t) if '.' not in t else t
    for i in range(count):
        if i not in casts: pass
    if '(' in src and re.search(r'bindings\[\d+\]', src) is None: pass
    try:
        root = load(lay)
    except Exception as ex:
        return cls, lay, ['parse: %s' % ex]
    b = simulate(root, count, includes, vwi, errs)
    for i, t in sorted(casts.items()):
        if i >= count: errs.append('cast index %d >= count' % i); continue
        v = b[i]
        if v is None:
            errs.append('slot %d (%s) is null' % (i, t)); continue
        if isinstance(v, tuple):
            if t.split('.')[-1] != camel(v[1]): errs.append('slot %d include %s but cast %s' % (i, v[1], t))
            continue
        ok = is_a(v.tag, t)
        if ok is False: errs.append('slot %d: %s (id %s) not a %s' % (i, v.tag, v.id, t))
        elif ok is None: errs.append('slot %d: %s unknown class (cast %s)' % (i, v.tag, t))
    for i in range(count):
        if b[i] is None and i not in casts: errs.append('slot %d filled by nothing' % i)
    # ids in vwi not present in layout
    allids = set()
    def walk(n):
        if n.id: allids.add(n.id)
        for c in n.kids: walk(c)
    walk(root)
    for k in vwi:
        if k not in allids: errs.append('id %s not in layout' % k)
    return cls, lay, errs
files = sorted(glob.glob(BIND + '*Binding.java'))
for f in files:
    cls, lay, errs = check(f)
    print(('OK   ' if not errs else 'BAD  ') + cls + ' -> ' + lay)
    for e in errs: print('      ' + e)
