package com.adjust.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Adjust SDK's answer to one tracking call.
 */
public class ResponseData {

    private final Map<String, String> _data = new HashMap<String, String>();

    ResponseData(String activityKind, String eventToken, String environment) {
        _data.put("activityKind", activityKind);
        _data.put("eventToken", eventToken);
        _data.put("environment", environment);
        // Always "true" here; the SDK reports each call's real outcome.
        _data.put("success", "true");
    }

    public Map<String, String> toDic() {
        return _data;
    }
}
