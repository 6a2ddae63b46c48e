#!/usr/bin/env python3
"""Write the flattened, pinned dependency list (tools/locked.txt) into android-libs/pom.xml
between the LOCKED-DEPS markers. Every entry has <exclusions>*:*</exclusions>, so Maven does no
transitive resolution (and no version mediation) for these: the lock file is the single truth."""
import re, sys
lines = [l.strip().split(':') for l in open(sys.argv[1]) if l.strip()]
skip = {('org.jetbrains.kotlin','kotlin-stdlib')}   # managed by the parent at ${kotlin.version}
out = []
for g,a,t,v,s in lines:
    if t == 'pom' or (g,a) in skip: continue
    typ = '' if t in ('jar', 'bundle') else f'<type>{t}</type>'
    out.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{typ}'
               f'<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
pom = open(sys.argv[2]).read()
pom = re.sub(r'(<!-- LOCKED-DEPS BEGIN[^\n]*\n).*?(\s*<!-- LOCKED-DEPS END)', lambda m: m.group(1) + '\n'.join(out) + m.group(2), pom, flags=re.S)
open(sys.argv[2], 'w').write(pom)
print(len(out), 'dependencies written')
