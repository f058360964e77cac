package com.selsavia.dto;

/**
 * One murid business: the same values as a dahira (every value text; distance in km from the
 * requested point).
 */
public class MuridDTO extends DahiraDTO {
}
