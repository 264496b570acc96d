// Stand-in for a Getui SDK internal base class (extended by com.igexin.push.f.a.b); empty.
package com.igexin.a.a.d;

public abstract class a_2 {
}
