/*
 * Reply to a quiz submission carrying the correct-answer count, the golf IQ, its increase and,
 * from client version 15.1, a quiz object. All fields are set once in the constructor.
 */
package com.selvoza.golf.common.bean.request.golfschool.golfiq;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfQuiz;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class SubmitGolfQuizResultResponseData extends ApiResponseData {
    private final int correctCount;
    private final int golfIq;
    private final int increase;

    @Since(clientVersion = ClientVersion.VERSION_15_1)
    private final GolfQuiz golfQuiz;

    /**
     * Only correctCount and golfIq are checked, and both must be at least zero. increase may be
     * any int, including zero or a negative value, and golfQuiz is stored without a null check.
     */
    public SubmitGolfQuizResultResponseData(int correctCount, int golfIq, int increase, GolfQuiz golfQuiz) {
        Preconditions.checkArgument(correctCount >= 0);
        Preconditions.checkArgument(golfIq >= 0);

        this.correctCount = correctCount;
        this.golfIq = golfIq;
        this.increase = increase;
        this.golfQuiz = golfQuiz;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public int getGolfIq() {
        return golfIq;
    }

    public GolfQuiz getGolfQuiz() {
        return golfQuiz;
    }

    public int getIncrease() {
        return increase;
    }
}
