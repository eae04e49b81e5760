/*
 * Holds the indoor drill types chosen for a practice, and checks them on the server. The list is
 * taken as given, and validate() is the only place it is inspected: a null or empty list passes.
 */
package com.selvoza.golf.common.bean.domain.practice;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;
import app.util2.Validator;

/**
 * Indoor-drill details of a practice: the drill types practised. The list may be null or empty.
 */
@Since(clientVersion = ClientVersion.VERSION_8_30)
public class IndoorDrill implements Validatable, Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show up here.
     */
    public IndoorDrill(List<Type> types)
    {
        this.types = types;
    }

    private List<Type> types;

    public List<Type> getTypes()
    {
        return types;
    }

    public void setTypes(List<Type> types)
    {
        this.types = types;
    }

    @Server
    @Override
    public void validate()
    {
        // Each entry is checked in order, and the first null or UNKNOWN one fails with the entry
        // in the message, e.g. "invalid indoor drill type:null".
        if (!CollectionUtils.isEmpty(types)) {
            for (Type type : types) {
                Validator.checkArgument("invalid indoor drill type:" + type, type != null && type != Type.UNKNOWN);
            }
        }
    }

    public enum Type
    {
        UNKNOWN,
        BACK_SWING,
        DOWN_SWING,
        FLEXIBILITY,
        CORE_EXPERIENCE,
        POSTURE,
        ;
    }
}
