package ic.funs.effect.effect0
