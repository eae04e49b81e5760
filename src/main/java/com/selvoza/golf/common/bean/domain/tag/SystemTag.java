/*
 * Abstract tag base for system-defined tags; its validate only defers to Tag's checks.
 */
package com.selvoza.golf.common.bean.domain.tag;

public abstract class SystemTag extends Tag {

    private static final long serialVersionUID = 1L;

    public SystemTag() {
    }

    public SystemTag(Type type, String name) {
        super(type, name);
    }

    @Override
    public void validate() {
        super.validate();
    }
}
