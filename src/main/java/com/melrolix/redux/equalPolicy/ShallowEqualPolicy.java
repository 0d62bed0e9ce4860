/*
 * Treats two values as equal when ObjectUtils.equalsShallow says so.
 */
package com.melrolix.redux.equalPolicy;

import com.melrolix.commons.utils.ObjectUtils;

public class ShallowEqualPolicy implements IEqualPolicy{
    @Override
    public boolean isEqual(Object a, Object b) {
        return ObjectUtils.equalsShallow(a,b);
    }
}
