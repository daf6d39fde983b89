package app.dto

data class RepaymentDto(val principal: Double, val all: Boolean)
