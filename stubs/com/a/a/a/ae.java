package com.a.a.a;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the push SDK's Gson GsonBuilder: the settings that its inlined create() reads. */
public final class ae {
    public com.a.a.a.d.ae a = new com.a.a.a.d.ae();
    public Object b;
    public Object c;
    public Object d;
    public boolean g;
    public boolean k;
    public boolean l;
    public boolean m = true;
    public boolean n;
    public boolean o;
    public List<n> e = new ArrayList<>();
    public List<n> f = new ArrayList<>();
    public String h_2;
    public int i = 2;
    public int j = 2;
}
