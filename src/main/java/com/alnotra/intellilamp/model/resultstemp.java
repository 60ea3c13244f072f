/*
 * Groups lists of amdevlist, nordevinfo, share and wait records, the element types that results
 * holds one at a time. Each list starts null and is stored and returned by reference, with no
 * copying. Unlike results, it is not Parcelable.
 */
package com.alnotra.intellilamp.model;

import com.alnotra.intellilamp.common.NoObfuscateInterface;

import java.util.List;

public class resultstemp implements NoObfuscateInterface {
    private List<amdevlist> amdevlist;
    private List<nordevinfo> nordevinfo;
    private List<share> share;
    private List<wait> wait;

    public List<amdevlist> getAmdevlist() {
        return amdevlist;
    }

    public void setAmdevlist(List<amdevlist> amdevlist) {
        this.amdevlist = amdevlist;
    }

    public List<nordevinfo> getNordevinfo() {
        return nordevinfo;
    }

    public void setNordevinfo(List<nordevinfo> nordevinfo) {
        this.nordevinfo = nordevinfo;
    }

    public List<share> getShare() {
        return share;
    }

    public void setShare(List<share> share) {
        this.share = share;
    }

    public List<wait> getWait() {
        return wait;
    }

    public void setWait(List<wait> wait) {
        this.wait = wait;
    }
}
