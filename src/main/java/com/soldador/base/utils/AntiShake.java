/*
 * Throttles repeated calls by tag, keeping one OneClickUtil per distinct tag string and returning
 * whatever its check returns.
 */
package com.soldador.base.utils;

import java.util.ArrayList;
import java.util.List;

public class AntiShake {

    private List<OneClickUtil> oneClickUtilList = new ArrayList<>();

    public boolean check(Object tag) {
        // 未传tag时以调用方方法名作为标识
        if (tag == null) {
            // A null tag falls back to a method name read from the current call stack, so calls
            // made from the same method share one OneClickUtil.
            tag = Thread.currentThread().getStackTrace()[2].getMethodName();
        }
        String methodName = tag.toString();
        // Tags are compared by their string form, so different objects with equal toString share a
        // throttle; the list gains one entry per new tag and is searched in order.
        for (OneClickUtil util : oneClickUtilList) {
            if (util.getMethodName().equals(methodName)) {
                return util.check();
            }
        }
        OneClickUtil oneClickUtil = new OneClickUtil(methodName);
        oneClickUtilList.add(oneClickUtil);
        return oneClickUtil.check();
    }

    public boolean check() {
        // The name is read here, so the stack frame comes from this method's call chain rather
        // than from inside check(Object).
        return check(Thread.currentThread().getStackTrace()[2].getMethodName());
    }
}
