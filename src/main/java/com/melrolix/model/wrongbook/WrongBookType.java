/*
 * Enumerates wrong-book entry kinds, each paired with a lowercase string code, and maps a code
 * back to its constant.
 */
package com.melrolix.model.wrongbook;

public enum WrongBookType {
    SUB("sub"),
    OBJ("obj"),
    PRE("pre"),
    SYN("syn"),
    SYN_ITEM("syn_item"),
    PRE_ITEM("pre_item");

   private String type;

    WrongBookType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Matching ignores case, so "SYN_ITEM" finds SYN_ITEM; an unknown or null string returns null
     * rather than throwing.
     */
    public static WrongBookType fromString(String typeStr){
        for (WrongBookType type: WrongBookType.values()){
            if (type.getType().equalsIgnoreCase(typeStr)){
                return type;
            }
        }
        return  null;
    }
}
