/*
 * Builds u_2 objects from five supplier fields. Each get() call reads every supplier once and
 * passes the five results, in constructor order, to create, which returns a new u_2. The first two
 * suppliers have the same type, so swapping them compiles but changes which value u_2 receives in
 * each slot.
 */
package app.scoring2;

import app.scoring2.u_2;

public final class ResultFactory implements o3.b_2<u_2> {
    private final rc.a_2<w3.a_2> contextProvider;
    private final rc.a_2<w3.a_2> infoProvider;
    private final rc.a_2<s3.e_2> scoreProvider;
    private final rc.a_2<t3.o_2> teamProvider;
    private final rc.a_2<t3.s_2> configProvider;

    public ResultFactory(rc.a_2<w3.a_2> contextProvider, rc.a_2<w3.a_2> infoProvider, rc.a_2<s3.e_2> scoreProvider, rc.a_2<t3.o_2> teamProvider, rc.a_2<t3.s_2> configProvider) {
        this.contextProvider = contextProvider;
        this.infoProvider = infoProvider;
        this.scoreProvider = scoreProvider;
        this.teamProvider = teamProvider;
        this.configProvider = configProvider;
    }

    /**
     * Only forwards to the constructor, with the arguments in the same order.
     */
    public static ResultFactory of(rc.a_2<w3.a_2> contextProvider, rc.a_2<w3.a_2> infoProvider, rc.a_2<s3.e_2> scoreProvider, rc.a_2<t3.o_2> teamProvider, rc.a_2<t3.s_2> configProvider) {
        return new ResultFactory(contextProvider, infoProvider, scoreProvider, teamProvider, configProvider);
    }

    public static u_2 create(w3.a_2 context, w3.a_2 info, s3.e_2 score, t3.o_2 team, t3.s_2 config) {
        return new u_2(context, info, score, team, config);
    }

    @Override
    public u_2 get() {
        return create(this.contextProvider.get(), this.infoProvider.get(), this.scoreProvider.get(), this.teamProvider.get(), this.configProvider.get());
    }
}
