/*
 * Checks that the generated protobuf messages for pull request lists and new code period lists
 * survive serialization. Each test builds a message with nested fields, writes it to bytes, parses
 * it back and compares the two.
 */
package org.lornelio.ws;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ProtobufMessagesTest {

    @Test
    void pullRequestListIsWrittenAndParsedBack() throws Exception {
        ProjectPullRequests.ListWsResponse list = ProjectPullRequests.ListWsResponse.newBuilder()
                .addPullRequests(ProjectPullRequests.PullRequest.newBuilder()
                        .setKey("42").setTitle("Fix").setBranch("feature").setBase("main").setIsOrphan(true)
                        .setStatus(ProjectPullRequests.Status.newBuilder().setQualityGateStatus("OK").setBugs(3)))
                .build();

        ProjectPullRequests.ListWsResponse parsed = ProjectPullRequests.ListWsResponse.parseFrom(list.toByteArray());

        // Generated messages compare field by field, so this covers every field set above,
        // including the nested status.
        assertEquals(list, parsed);
        assertEquals(3, parsed.getPullRequests(0).getStatus().getBugs());
        // Rebuilding through toBuilder must also keep the branch value.
        assertEquals("feature", parsed.getPullRequests(0).toBuilder().build().getBranch());
    }

    @Test
    void newCodePeriodsAreWrittenAndParsedBack() throws Exception {
        NewCodePeriods.ListWSResponse list = NewCodePeriods.ListWSResponse.newBuilder()
                .addNewCodePeriods(NewCodePeriods.ShowWSResponse.newBuilder().setProjectKey("p").setBranchKey("main")
                        .setType(NewCodePeriods.NewCodePeriodType.NUMBER_OF_DAYS).setValue("30").setInherited(true))
                .build();

        NewCodePeriods.ListWSResponse parsed = NewCodePeriods.ListWSResponse.parseFrom(list.toByteArray());

        assertEquals(list, parsed);
        // The enum type is checked directly because it travels on the wire as a number.
        assertEquals(NewCodePeriods.NewCodePeriodType.NUMBER_OF_DAYS, parsed.getNewCodePeriods(0).getType());
    }
}
