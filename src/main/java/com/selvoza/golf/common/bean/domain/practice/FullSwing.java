/*
 * Holds the one detail a full-swing practice carries, a ball bucket size, and checks it against
 * the cap that Practice defines. Practice.ofFullSwing builds it, and Practice.validate calls its
 * validate for FULL_SWING records.
 */
package com.selvoza.golf.common.bean.domain.practice;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_8_6)
public class FullSwing implements Validatable, Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Stores the size without checking it, so the range is enforced only by validate or by
     * Practice.ofFullSwing.
     */
    public FullSwing(int bucketSize)
    {
        this.bucketSize = bucketSize;
    }

    private int bucketSize;

    public int getBucketSize()
    {
        return bucketSize;
    }

    public void setBucketSize(int bucketSize)
    {
        this.bucketSize = bucketSize;
    }

    @Server
    @Override
    public void validate()
    {
        Validator.checkNotNull("bucketSize", bucketSize);
        // Accepts 1 through Practice.MAX_BALL_BUCKET_SIZE inclusive; with the cap at 10000, both 0
        // and 10001 fail.
        Validator.checkArgument("invalid bucketSize", bucketSize > 0 && bucketSize <= Practice.MAX_BALL_BUCKET_SIZE);
    }
}
