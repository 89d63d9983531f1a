package com.facebook.ads;

import java.util.List;

final class ag
    implements com.facebook.ads.a.g.r
{
    final af e;
    final s[] a;
    final int b;
    final List c;
    final int[] d;
    ag(af owner, s results[], int index, List requests, int counter[])
    {
        e = owner;
        a = results;
        b = index;
        c = requests;
        d = counter;
    }

    @Override
    public final void a()
    {
        a[b] = new s(e.b.b, (com.facebook.ads.a.b.aa)c.get(b));
        d[0] = d[0] + 1;
        if (d[0] == c.size())
        {
            ae batch = e.b;
            batch.j = true;
            e.b.e.clear();
            e.b.f = 0;
            s loaded[] = a;
            int count = loaded.length;
            for (int n = 0; n < count; n++)
                if (loaded[n] != null)
                    e.b.e.add(loaded[n]);

            if (e.b.g != null)
                e.b.g.a();
        }
    }
}
