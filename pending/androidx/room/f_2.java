/*
 * Zero-argument factory whose kind, fixed at construction, picks one of thirty branches in invoke.
 * The branches return Unit or Boolean TRUE, vl.f0 or vl.c_2 objects built around c1_2.a, vl.d0.a
 * or a named entry serializer, or vl.p0_2.d results made from a qualified enum name and its values
 * array. Others return companion serializer() results or am.b0_2 objects built from an am.a0_2
 * builder. Kinds 0 and 1 return shared constants, while the branches that use new build a fresh
 * object on each call.
 */
package androidx.room;

import com.cylaria.api.chat.brain.MemoryEntrySerializer;
import com.cylaria.api.chat.brain.ledger.BeliefEntrySerializer;
import com.cylaria.api.chat.brain.ledger.CommitType;
import com.cylaria.api.chat.brain.ledger.GateDecision;
import com.cylaria.api.petdex.ManifestPetSerializer;
import com.cylaria.core.agentrun.AgentRunStatus;
import com.cylaria.core.agentrun.TranscriptEntrySerializer;
import com.cylaria.core.approvals.ApprovalStatus;
import com.cylaria.core.bots.AgentType;
import com.cylaria.core.bots.TriggerType;

import java.util.concurrent.TimeUnit;

import vl.c1_2;

public final class f_2 implements qi.a_2 {
    /**
     * Selects the branch in invoke. Any value outside 0 to 28, negatives included, falls to the
     * TriggerType default.
     */
    public final int a;

    public f_2(int kind) {
        this.a = kind;
    }

    @Override
    public final Object invoke() {
        switch (a) {
            case 0:
                return kotlin.Unit.INSTANCE;
            case 1:
                return java.lang.Boolean.TRUE;
            case 2:
                return new vl.f0(c1_2.a);
            case 3:
                return new vl.f0(vl.d0.a);
            case 4:
                return new vl.f0(vl.d0.a);
            case 5:
                return new vl.c_2(MemoryEntrySerializer.INSTANCE);
            case 6:
                return new vl.c_2(c1_2.a);
            case 7:
                return new vl.c_2(c1_2.a);
            case 8:
                // vl.p0_2.d receives the name string and the values array together, and both refer
                // to GateDecision here.
                return vl.p0_2.d("com.cylaria.api.chat.brain.ledger.GateDecision", GateDecision.values());
            case 9:
                return new vl.c_2(BeliefEntrySerializer.instance);
            case 10:
                return vl.p0_2.d("com.cylaria.api.chat.brain.ledger.CommitType", CommitType.values());
            case 11:
                return new vl.c_2(c1_2.a);
            case 12:
                return new vl.f0(c1_2.a);
            case 13:
                return new vl.c_2(c1_2.a);
            case 14:
                return new vl.c_2(c1_2.a);
            case 15:
                return new vl.f0(c1_2.a);
            case 16:
                return new vl.c_2(ManifestPetSerializer.INSTANCE);
            case 17:
                // Kinds 17 and 18 build identical builders with 60. Kind 19 uses 10 and kind 20
                // uses 30, with each value set through all three of a, b and c.
                am.a0_2 builder17 = new am.a0_2();
                TimeUnit unit17 = TimeUnit.SECONDS;
                builder17.a(60L);
                builder17.b(60L);
                builder17.c(60L);
                // A fresh builder and result are made on each call, so two invokes never share an
                // am.b0_2 instance.
                return new am.b0_2(builder17);
            case 18:
                am.a0_2 builder18 = new am.a0_2();
                TimeUnit unit18 = TimeUnit.SECONDS;
                builder18.a(60L);
                builder18.b(60L);
                builder18.c(60L);
                return new am.b0_2(builder18);
            case 19:
                am.a0_2 builder19 = new am.a0_2();
                TimeUnit unit19 = TimeUnit.SECONDS;
                builder19.a(10L);
                builder19.b(10L);
                builder19.c(10L);
                return new am.b0_2(builder19);
            case 20:
                am.a0_2 builder20 = new am.a0_2();
                TimeUnit unit20 = TimeUnit.SECONDS;
                builder20.a(30L);
                builder20.b(30L);
                builder20.c(30L);
                return new am.b0_2(builder20);
            case 21:
                return vl.p0_2.d("com.cylaria.core.bots.AgentType", AgentType.values());
            case 22:
                // Kinds 22 and 24 both return the companion serializer, while kind 25 goes through
                // vl.p0_2.d for the same enum.
                return AgentRunStatus.Companion.serializer();
            case 23:
                return new vl.c_2(TranscriptEntrySerializer.INSTANCE);
            case 24:
                return AgentRunStatus.Companion.serializer();
            case 25:
                return vl.p0_2.d("com.cylaria.core.agentrun.AgentRunStatus", AgentRunStatus.values());
            case 26:
                return ApprovalStatus.Companion.serializer();
            case 27:
                return vl.p0_2.d("com.cylaria.core.approvals.ApprovalStatus", ApprovalStatus.values());
            case 28:
                return vl.p0_2.d("com.cylaria.core.bots.AgentType", AgentType.values());
            default:
                return vl.p0_2.d("com.cylaria.core.bots.TriggerType", TriggerType.values());
        }
    }

    /**
     * This constructor ignores its argument and fixes the kind at 0, so invoke always yields Unit.
     */
    public f_2(i_2 ignored) {
        this.a = 0;
    }
}
