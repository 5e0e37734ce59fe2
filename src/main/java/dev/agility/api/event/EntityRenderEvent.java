package dev.agility.api.event;

/** Public state crossing the dependency boundary; values must be used only during this render phase. */
public record EntityRenderEvent(Object renderState, Object cameraState, double x, double y, double z,
                                Object poseStack, Object collector) {}
