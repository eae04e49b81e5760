/*
 * Carries a non-empty batch of client logs in a request marked for RSA encryption. Another request
 * of the same type can be folded in through doMerge, and validate checks the list again before
 * sending.
 */
package com.selvoza.golf.common.bean.request.misc;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.bean.domain.misc.ClientLog;
import com.selvoza.golf.common.bean.request.AddMergeRequestData;

import java.util.List;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Encryption(Encryption.Type.RSA)
public class ReportErrorsRequestData extends AddMergeRequestData<ReportErrorsRequestData> {
    private static final long serialVersionUID = 1L;
    private List<ClientLog> clientLogs;

    public ReportErrorsRequestData(List<ClientLog> clientLogs) {
        // Rejects an empty list up front with IllegalArgumentException, matching the later check
        // in validate.
        Preconditions.checkArgument(!CollectionUtils.isEmpty(clientLogs));
        // Copies the list, so later changes to the caller's list do not reach this request.
        this.clientLogs = Lists.newArrayList(clientLogs);
    }

    public List<ClientLog> getClientLogs() {
        return clientLogs;
    }

    @Override
    protected void doMerge(ReportErrorsRequestData toMerge) {
        // Replaces the field with whatever CollectionUtils.merge returns for this request's logs
        // and the other request's logs.
        clientLogs = CollectionUtils.merge(clientLogs, toMerge.getClientLogs());
    }

    @Override
    public void validate() {
        Validator.checkNotEmptyCollection("clientLogs", clientLogs);
    }
}
