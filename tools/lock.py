#!/usr/bin/env python3
"""Emulate Gradle's 'highest version wins' (plus AndroidX same-group alignment) with Maven 3:
iterate `mvn dependency:tree -Dverbose` over the top-level list, pinning every G:A (for both
jar and aar types) to the highest version seen, until a fixpoint.
Prints the flattened list G:A:type:version:scope."""
import re, subprocess, sys, os, tempfile
tops = []
for l in open(sys.argv[1]):
    l = l.split('#')[0].strip()
    if not l: continue
    p = l.split(':'); tops.append((p[0], p[1], p[2], p[3] if len(p) > 3 else 'aar'))
extra = []
REPO = sys.argv[2] if len(sys.argv) > 2 else os.path.expanduser('~/.m2/repository')
def vkey(v):
    out = []
    for x in re.split(r'[.\-]', v):
        if x.isdigit(): out.append((3, int(x)))
        else:
            m = re.match(r'(alpha|beta|rc)(\d*)$', x)
            out.append((1, {'alpha':0,'beta':1,'rc':2}[m.group(1)]*1000+int(m.group(2) or 0)) if m else (0, 0))
    out.append((2, 0))  # release > prerelease of same numeric prefix
    return out
def vmax(*vs):
    vs = [v for v in vs if v]
    return max(vs, key=vkey) if vs else None
ALIGN = lambda g: g.startswith('androidx.') or g in ('org.jetbrains.kotlin',)
seen = {}            # GA -> max version seen
types = {}           # GA -> type
noalign = set()      # GA whose group-aligned version does not exist
for g,a,v,t in tops: seen[(g,a)] = v; types[(g,a)] = t
FIXED = {(g,a): v for g,a,v,t in tops if a.startswith('material-icons')}   # not aligned with their group
def pin(ga):
    g = ga[0]
    if ga in FIXED: return FIXED[ga]
    if ALIGN(g) and ga not in noalign:
        return vmax(*[v for (gg,aa),v in seen.items() if gg == g and (gg,aa) not in noalign])
    return seen[ga]
tok = re.compile(r'([\w.\-]+):([\w.\-]+):(jar|aar|pom|bundle):((?:[\w.\-]+)|(?:[\[(][\w.\-,]*[\])]))')
node = re.compile(r'([\w.\-]+):([\w.\-]+):(jar|aar|pom|bundle)(?::[\w.\-]+)?:([\w.\-]+):(compile|runtime|provided|test|system)')
work = tempfile.mkdtemp(prefix='lock', dir=os.path.dirname(os.path.abspath(__file__)))
prev = None
for it in range(40):
    pins = {ga: pin(ga) for ga in seen}
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{pins[(g,a)]}</version><type>{t}</type></dependency>\n' for g,a,v,t in tops)
    mgmt = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>{t}</type></dependency>\n'
                   for (g,a),v in sorted(pins.items()) for t in ('jar','aar'))
    open(f'{work}/pom.xml','w').write(f'''<project><modelVersion>4.0.0</modelVersion><groupId>lock</groupId><artifactId>lock</artifactId><version>1</version><packaging>pom</packaging>
<dependencyManagement><dependencies>{mgmt}</dependencies></dependencyManagement><dependencies>{deps}</dependencies></project>''')
    if os.path.exists(f'{work}/tree.txt'): os.remove(f'{work}/tree.txt')
    r = subprocess.run(['mvn','-B','-q','-f',f'{work}/pom.xml','org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree','-Dverbose','-DoutputFile=tree.txt']+extra,
                       capture_output=True, text=True)
    if r.returncode != 0:
        err = r.stdout
        # a pinned (aligned) version that does not exist -> stop aligning that artifact
        m = re.search(r'Failed to read artifact descriptor for ([\w.\-]+):([\w.\-]+):', err) or \
            re.search(r'Could not find artifact ([\w.\-]+):([\w.\-]+):pom', err)
        if m and (m.group(1), m.group(2)) in seen and (m.group(1), m.group(2)) not in noalign:
            noalign.add((m.group(1), m.group(2))); print('  noalign', m.groups(), file=sys.stderr); continue
        before = dict(seen)
        for g,a,t,v in tok.findall(err):
            v = v.strip('[]()').split(',')[-1] or v.strip('[]()').split(',')[0]
            seen[(g,a)] = vmax(seen.get((g,a)), v); types.setdefault((g,a), t)
            if t == 'aar': types[(g,a)] = 'aar'
        if seen == before:
            print(err[-4000:], file=sys.stderr); sys.exit(1)
        print(f'iteration {it}: collect error, now {len(seen)} GAs', file=sys.stderr)
        continue
    txt = open(f'{work}/tree.txt').read()
    before = dict(seen)
    for line in txt.splitlines():
        for g,a,t,v in tok.findall(line):
            v = v.strip('[]()').split(',')[0]
            mf = re.search(r'managed from ([\w.\-]+)', line)
            seen[(g,a)] = vmax(seen.get((g,a)), mf.group(1) if mf else v)
            if t == 'aar' or (g,a) not in types: types[(g,a)] = t
    missing = [ga for ga,v in pins.items() if ALIGN(ga[0]) and ga not in noalign and
               not os.path.exists(f"{REPO}/{ga[0].replace('.','/')}/{ga[1]}/{v}/{ga[1]}-{v}.pom")]
    for ga in missing: noalign.add(ga); print('  noalign (no pom)', ga, pins[ga], file=sys.stderr)
    if missing: continue
    print(f'iteration {it}: {len(seen)} GAs, changed={seen != before}', file=sys.stderr)
    if seen == before and pins == {ga: pin(ga) for ga in seen}: break
open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'final-tree.txt'),'w').write(txt)
import shutil; shutil.rmtree(work)
# resource overlay order: dependencies before their dependents (topological, over all edges incl. omitted ones)
edges, roots, stack = {}, [], []
for line in txt.splitlines()[1:]:
    m = node.search(line)
    if not m: continue
    depth, ga = m.start() // 3, m.group(1) + '.' + m.group(2)
    while stack and stack[-1][0] >= depth: stack.pop()
    if stack: edges.setdefault(stack[-1][1], []).append(ga)
    else: roots.append(ga)
    if 'omitted for' not in line: stack.append((depth, ga))
order, seen_o = [], set()
def visit(ga):
    if ga in seen_o: return
    seen_o.add(ga)
    for c in edges.get(ga, []): visit(c)
    order.append(ga)
for r in roots: visit(r)
open(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'android-libs', 'aar-order.txt'), 'w').write(
    "# AAR order, dependencies first (topological). AndroidRes.java passes aapt the app res first, then these reversed: aapt v1's first -S wins. Generated by tools/lock.py\n" + '\n'.join(order) + '\n')
final = {}
for line in txt.splitlines():
    if 'omitted for' in line: continue
    m = node.search(line)
    if m:
        g,a,t,v,s = m.groups()
        final[(g,a)] = (types[(g,a)], pins[(g,a)], s)
repo = sys.argv[2] if len(sys.argv) > 2 else os.path.expanduser('~/.m2/repository')
for (g,a),(t,v,s) in sorted(final.items()):
    pom = f"{repo}/{g.replace('.','/')}/{a}/{v}/{a}-{v}.pom"
    m = re.search(r'<packaging>(\w+)</packaging>', open(pom).read()) if os.path.exists(pom) else None
    t = m.group(1) if m else 'jar'
    print(f'{g}:{a}:{t}:{v}:{s}')
