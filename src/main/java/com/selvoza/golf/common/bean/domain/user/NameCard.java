package com.selvoza.golf.common.bean.domain.user;

import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.bean.domain.WithId;

/**
 * The public card of a registered user: the id with the name and the details others may see.
 */
public class NameCard extends Player implements WithId<UserId> {
    private static final long serialVersionUID = 1L;

    @Primary
    private UserId id;

    private String name;

    public NameCard(UserId id) {
        this.id = id;
    }

    @Override
    public UserId getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
