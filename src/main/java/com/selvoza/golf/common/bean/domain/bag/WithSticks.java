/*
 * Lets an implementing type expose its list of Stick objects.
 */
package com.selvoza.golf.common.bean.domain.bag;

import com.selvoza.golf.common.apiservice.Server;

import java.util.List;

@Server
public interface WithSticks {

    public List<Stick> getSticks();

}
