package ic.funs.cond
